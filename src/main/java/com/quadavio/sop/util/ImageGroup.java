package com.quadavio.sop.util;

import java.util.List;

/**
 * Class Name: ImageGroup<br/>
 * Function: 图片组 <br/>
 * 
 * 
 */
public class ImageGroup {
    public String folderName;
    /**
     * Starts at 0. imageList stays null until it is assigned.
     */
    public int count = 0;
    public List<ImageItem> imageList;
}
