package com.xm.ark.debugtools.model.subitem;

/** One choice of a debug "change" row: its title and the value it stands for. */
public interface ExpandItem {
    String showTitle();

    Object data();
}
