/*
 * Describes a grid card's image. It adds to BasicResObj a width for each instance, which defaults
 * to 125 dp converted to pixels, and an image ratio that is one shared constant.
 */
package com.selravo.wjz.home.entity.data.gridcard;

import com.selravo.wjz.home.entity.data.BasicResObj;
import com.selravo.wjz.utils.DensityUtil;

public class GridCardResObj extends BasicResObj<GridCardResObj> {

    private static final double RATE = 1 ;  //图片宽高比

    /**
     * Converted once, when the class is initialised; each new instance starts its image_width from
     * this value.
     */
    public static final int DEFAULT_IMAGE_WIDTH = DensityUtil.dp2px( 125 );

    public GridCardResObj() {

    }

    public double getImage_rate() {
        return RATE;
    }

    private int image_width = DEFAULT_IMAGE_WIDTH ;

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    /**
     * Only img_url and link_url are copied from the source; image_width stays at
     * DEFAULT_IMAGE_WIDTH.
     */
    public static GridCardResObj apply( BasicResObj obj ){

        GridCardResObj gridCardResObj = new GridCardResObj() ;
        gridCardResObj.img_url = obj.getImg_url();
        gridCardResObj.link_url = obj.getLink_url();
        return gridCardResObj;

    }

}
