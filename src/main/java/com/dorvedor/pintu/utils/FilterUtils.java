/*
 * Holds a fixed catalogue of 18 GPUImage filters, each paired with a color resource. The list is
 * built once when the class loads, and getFilterLists hands it out.
 */
package com.dorvedor.pintu.utils;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.model.template.FilterItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class FilterUtils {

    /**
     * List order is the order callers see, so a position in the list identifies a filter.
     */
    private static List<FilterItem> filterLists;

    static {
        filterLists = new ArrayList<>();

        // Each filter is a single instance reused by every caller; colors repeat (filter_color1 is
        // used twice, for example), so a color alone does not identify an entry.
        filterLists.add(new FilterItem(new GPUImageAddBlendFilter(), R.color.filter_color1));
        filterLists.add(new FilterItem(new GPUImageAlphaBlendFilter(), R.color.filter_color8));
        filterLists.add(new FilterItem(new GPUImageBoxBlurFilter(), R.color.filter_color2));
        filterLists.add(new FilterItem(new GPUImageGaussianBlurFilter(), R.color.filter_color5));
        filterLists.add(new FilterItem(new GPUImageHighlightShadowFilter(), R.color.filter_color9));
        filterLists.add(new FilterItem(new GPUImagePosterizeFilter(), R.color.filter_color9));
        filterLists.add(new FilterItem(new GPUImagePixelationFilter(), R.color.filter_color3));
        filterLists.add(new FilterItem(new GPUImageSepiaFilter(), R.color.filter_color1));
        filterLists.add(new FilterItem(new GPUImageDilationFilter(), R.color.filter_color7));
        filterLists.add(new FilterItem(new GPUImageEmbossFilter(), R.color.filter_color10));
        // The base GPUImageFilter applies no effect, which makes index 10 the unfiltered choice.
        filterLists.add(new FilterItem(new GPUImageFilter(), R.color.filter_color0));
        filterLists.add(new FilterItem(new GPUImageGrayscaleFilter(), R.color.filter_color2));
        filterLists.add(new FilterItem(new GPUImageSketchFilter(), R.color.filter_color3));
        filterLists.add(new FilterItem(new GPUImageToonFilter(), R.color.filter_color8));
        filterLists.add(new FilterItem(new GPUImageCGAColorspaceFilter(), R.color.filter_color0));
        filterLists.add(new FilterItem(new GPUImageDirectionalSobelEdgeDetectionFilter(), R.color.filter_color6));
        filterLists.add(new FilterItem(new GPUImageGlassSphereFilter(), R.color.filter_color4));
        filterLists.add(new FilterItem(new GPUImageCrosshatchFilter(), R.color.filter_color6));
    }

    /**
     * Returns the shared list itself, so any change made through it is seen by all later callers.
     */
    public static List<FilterItem> getFilterLists() {
        return filterLists;
    }

}
