/*
 * Holds a success flag and the conclusion section: conclusion and suggest texts that can be read
 * and written, plus a photo name that can only be read.
 */
package com.telravex.module_base.bean;

/**
 * Conclusion section of an exam report.
 */
public class ConclusionBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Strings only; nothing here checks length, blanks or null.
     */
    public static class ResultBean {
        private String conclusion;
        private String suggest;
        private String photoName;

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getPhotoName() {
            return photoName;
        }
    }
}
