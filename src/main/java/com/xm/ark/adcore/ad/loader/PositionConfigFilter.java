package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Position config filter interface
 *
 */
interface PositionConfigFilter {

    /**
     * Whether it is suitable to accept the configuration item
     *
     * @param item configuration item
     * @return true: received; false: Do not receive
     */
    boolean accept(PositionConfigBean.PositionConfigItem item);
}
