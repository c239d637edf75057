/*
 * Data holder for one author record, filled by one of two constructors. The first sets the web
 * link and fav string, and the second sets the downloaded flag instead. Fields a constructor does
 * not set keep Java defaults: null for strings and false for isDownloaded.
 */
package com.allevia.quran;

public final class AuthorClass {

    public String ServerName;
    public String RealName;
    public String EnglishName;
    public String Web_link;
    public String fav;
    public String ImgUrl;
    public boolean isDownloaded;

    public AuthorClass(String ServerName, String RealName, String EnglishName, String Web_link, String fav, String ImgUrl) {

        this.ServerName = ServerName;
        this.RealName = RealName;
        this.EnglishName = EnglishName;
        this.Web_link = Web_link;
        this.fav = fav;
        this.ImgUrl = ImgUrl;
    }

    /**
     * Web_link and fav stay null here, so callers must not read them from objects built this way.
     */
    public AuthorClass(String ServerName, String RealName, String EnglishName, boolean isDownloaded, String ImgUrl) {

        this.ServerName = ServerName;
        this.RealName = RealName;
        this.EnglishName = EnglishName;
        this.isDownloaded = isDownloaded;
        this.ImgUrl = ImgUrl;
    }
}
