/*
 * Serializable holder for one edition with a morning and an evening part, each a layout image with
 * its list of placed articles.
 */
package com.fenralia.app.newsmodule.model;

import java.io.Serializable;
import java.util.List;

public class ZaoWanBaoBean implements Serializable {


    public String epaper_id;

    public int journal_id;

    public EveningBean evening;

    public MorningBean morning;

    /**
     * EveningBean and MorningBean have the same fields but are distinct classes, so one cannot be
     * assigned to the other; their article types differ likewise.
     */
    public static class EveningBean {


        public int layout_id;

        public String layout_img;

        public List<ArticleBeanX> article;

        public static class ArticleBeanX {

            public String area;

            public int article_id;

            public String article_title;

            public String created_at;

            public int id;

            public String last_operation_user;

            public int layout_id;

            /**
             * A plain int; nothing here orders the list by it.
             */
            public int sort;

            public int type;

            public String updated_at;
        }
    }

    public static class MorningBean {

        public int layout_id;

        public String layout_img;

        public List<ArticleBean> article;

        public static class ArticleBean {

            public String area;

            public int article_id;

            public String article_title;

            public String created_at;

            public int id;

            public String last_operation_user;

            public int layout_id;

            public int sort;

            public int type;

            public String updated_at;
        }
    }
}
