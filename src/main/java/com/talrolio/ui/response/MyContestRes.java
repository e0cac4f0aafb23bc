/*
 * Response for a contest view. The data payload holds an int isOpen flag, leftSeconds, a promoto
 * value, the myMatch, myMatchAge and myMatchDrawNum strings, and a list of schedule entries. Each
 * schedule entry ties an id and a title to a matchAgeId and a matchGroupId, and carries a group
 * description, a time, a link and content, all as unparsed text. Nothing here validates or
 * converts any of these values.
 */
package com.talrolio.ui.response;

import java.util.List;

public class MyContestRes extends BaseResponse {


    /**
     * data : {"isOpen":1,"myMatch":"我的资料地址","schedules":[{"id":1,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":1,"matchGroupDesc":"小学组","matchTime":"2018-01-19 至 2018-01-29","matchLink":"www.baidu.com","matchContent":"1.中传大学生微电影《文科生与理科生的二三事》
     * 2.中传大学生微电影《我在中国传媒大学主持奥运比赛》"},{"id":2,"title":"ddd","matchAgeId":0,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"kokko","matchContent":"444"},{"id":3,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"111","matchContent":"444"},{"id":4,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"www.baidu.com","matchContent":"444"},{"id":5,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":2,"matchGroupDesc":"269","matchTime":"2018-01-10","matchLink":"www.baidu.com","matchContent":"444"},{"id":6,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":3,"matchGroupDesc":"269","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":7,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":8,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":9,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":10,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":11,"title":"ddd","matchAgeId":0,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":12,"title":"ddd","matchAgeId":0,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"}]}
     */

    public DataBean data;

    /**
     * isOpen is an int (1 in the sample), not a boolean, so checks compare it against a number.
     */
    public static class DataBean {
        /**
         * isOpen : 1
         * myMatch : 我的资料地址
         * schedules : [{"id":1,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":1,"matchGroupDesc":"小学组","matchTime":"2018-01-19 至 2018-01-29","matchLink":"www.baidu.com","matchContent":"1.中传大学生微电影《文科生与理科生的二三事》
         2.中传大学生微电影《我在中国传媒大学主持奥运比赛》"},{"id":2,"title":"ddd","matchAgeId":0,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"kokko","matchContent":"444"},{"id":3,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"111","matchContent":"444"},{"id":4,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"www.baidu.com","matchContent":"444"},{"id":5,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":2,"matchGroupDesc":"269","matchTime":"2018-01-10","matchLink":"www.baidu.com","matchContent":"444"},{"id":6,"title":"校园选秀赛--全国赛","matchAgeId":1,"matchGroupId":3,"matchGroupDesc":"269","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":7,"title":"校园选秀赛--湖南赛","matchAgeId":2,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":8,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":1,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":9,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":10,"title":"校园选秀赛--广东赛","matchAgeId":3,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":11,"title":"ddd","matchAgeId":0,"matchGroupId":2,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"},{"id":12,"title":"ddd","matchAgeId":0,"matchGroupId":3,"matchGroupDesc":"999","matchTime":"2018-01-10","matchLink":"444","matchContent":"444"}]
         */

        public int isOpen;
        /**
         * An int, so it is 0 until set and, unlike a null String, cannot signal that it is absent.
         */
        public int leftSeconds;
        /**
         * The explicit initializer equals the int default, so removing it would not change
         * behavior.
         */
        public int promoto = 0;
        /**
         * These three are Strings here, while MyDrawRes carries myMatchDrawNum as an int, so code
         * that copies between the two must convert.
         */
        public String myMatch;
        public String myMatchAge;
        public String myMatchDrawNum;

        /**
         * Null until set. In the sample, several entries share a matchGroupId and differ by
         * matchAgeId, so neither id alone picks out one entry.
         */
        public List<SchedulesBean> schedules;

        /**
         * One schedule row with fields only and no methods, so grouping rows by age or group is
         * not done here.
         */
        public static class SchedulesBean {
            /**
             * id : 1
             * title : 校园选秀赛--全国赛
             * matchAgeId : 1
             * matchGroupId : 1
             * matchGroupDesc : 小学组
             * matchTime : 2018-01-19 至 2018-01-29
             * matchLink : www.baidu.com
             * matchContent : 1.中传大学生微电影《文科生与理科生的二三事》2.中传大学生微电影《我在中国传媒大学主持奥运比赛》
             */

            public int id;
            /**
             * Unlike the other fields, title has a non-null default, so a row whose title is never
             * set shows the literal text title rather than null.
             */
            public String title = "title";
            /**
             * In the sample, matchAgeId runs from 0 to 3 and matchGroupId from 1 to 3. The twelve
             * rows cover each of the twelve pairs once.
             */
            public int matchAgeId;
            public int matchGroupId;
            /**
             * Free text. In the sample it is sometimes a label and sometimes digits, so code must
             * not assume it parses as a number.
             */
            public String matchGroupDesc;
            /**
             * A single string even when it holds a range, so any start and end must be split out
             * of the text.
             */
            public String matchTime;
            /**
             * Stored exactly as given, with no scheme or format check; sample values include bare
             * host names and short tokens.
             */
            public String matchLink;
            public String matchContent;

        }
    }
}
