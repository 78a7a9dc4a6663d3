// Stand-in for the Umeng share SDK's web page media (com.umeng.socialize.media.f, UMWeb in the plain SDK):
// b sets the title, a the thumbnail or the description.
package com.umeng.socialize.media;

public class f {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public f(String url) {
        this.url = url;
    }

    public void b(String title) {
        this.title = title;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    public void a(String description) {
        this.description = description;
    }
}
