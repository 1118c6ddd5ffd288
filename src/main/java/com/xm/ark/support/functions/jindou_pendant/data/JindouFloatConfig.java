package com.xm.ark.support.functions.jindou_pendant.data;

import lombok.Data;

/** The server's answer to a gold-bean reward: the coins given. */
@Data
public class JindouFloatConfig {
    private int coin;
}
