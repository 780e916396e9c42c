// Stand-in for the RongCloud IM SDK: a link message body (title, text, image url, link url).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK class, which parcels and JSON-encodes itself, this stub only holds four strings.
 */
public class RichContentMessage extends MessageContent {

    private String title;
    private String content;
    private String imgUrl;
    private String url;

    private RichContentMessage(String title, String content, String imgUrl, String url) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        return new RichContentMessage(title, content, imgUrl, url);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
