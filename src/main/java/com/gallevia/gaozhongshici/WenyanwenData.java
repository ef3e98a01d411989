/*
 * Holds one row of the zuowen table as Tools reads it: the integer _id plus eight text columns,
 * fixed at construction and exposed through getters. The id is what TitleAdapter passes as the
 * "id" extra.
 */
package com.gallevia.gaozhongshici;

public class WenyanwenData {

    private int id;
    private String title, author, content, yiwen, zhushi, jianshang, beijing, zuozhe;

    /**
     * Argument order must match the Tools call sites. Every argument after id is a String, so
     * swapping two of them still compiles but puts the text in the wrong field.
     */
    public WenyanwenData(int id, String title, String author, String content, String yiwen, String zhushi, String jianshang, String beijing, String zuozhe) {
        super();
        this.id = id;
        this.title = title;
        this.author = author;
        this.content = content;
        this.yiwen = yiwen;
        this.zhushi = zhushi;
        this.jianshang = jianshang;
        this.beijing = beijing;
        this.zuozhe = zuozhe;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getYiwen() {
        return yiwen;
    }

    public String getZhushi() {
        return zhushi;
    }

    public String getJianshang() {
        return jianshang;
    }

    public String getBeijing() {
        return beijing;
    }

    public String getZuozhe() {
        return zuozhe;
    }
}
