package com.quadavio.sop.util;

import java.util.List;

/**
 * Class Name: ImageGroup<br/>
 * Function: 图片组 <br/>
 * 
 * 
 */
public class ImageGroup {
    public String name;
    /**
     * Starts at 0. images stays null until it is assigned.
     */
    public int index = 0;
    public List<ImageItem> images;
}
