// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the picker answers under (AnalyzeReportActivity uses the literal 188). */
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
