/*
 * Holds one help entry built by its constructors: an integer resource id, the boolean isGif flag,
 * a title and a body text, all kept in public mutable fields.
 */
package com.obtafen.coreManager.dataModel;

public class ConnectHelpDataModel {
    public int guild_resId;
    public boolean isGif;
    public String title;
    public String content;

    public ConnectHelpDataModel(int guild_resId, boolean isGif, String title, String content) {
        this.guild_resId = guild_resId;
        this.isGif = isGif;
        this.title = title;
        this.content = content;
    }

    /**
     * Three-argument form for the common case; isGif is fixed to true.
     */
    public ConnectHelpDataModel(int guild_resId, String title, String content) {
        this.guild_resId = guild_resId;
        this.isGif = true;
        this.title = title;
        this.content = content;
    }
}
