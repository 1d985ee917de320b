package com.dramenia.model;

/**
 * One cell of the feedback picture grid. imgUrl is a local file path; an empty one marks the
 * "add picture" cell.
 */
public class FeedbackImage {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
