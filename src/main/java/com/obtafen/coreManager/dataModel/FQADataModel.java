package com.obtafen.coreManager.dataModel;

/**
 * One question of the FAQ screen and its answer.
 */
public class FQADataModel {

    /**
     * Fixed at construction; the list is replaced, never edited in place.
     */
    private final String title;
    private final String content;

    public FQADataModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
