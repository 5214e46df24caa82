/*
 * Holds one tip row with its detail id, group id and heading. Values are fixed at construction and
 * exposed only through getters.
 */
package com.galrezo.skincarehindi.Activity.BodyTipsList;

import org.apache.commons.lang3.StringEscapeUtils;

public class Feed_tips_list_data
{

    private String tips_det_id;
    private String tips_id;


    private String tips_heading;


    Feed_tips_list_data(String tips_det_id, String tips_id, String tips_heading){
        this.tips_det_id = tips_det_id;
        this.tips_id = tips_id;

        // The heading is unescaped using Java escape rules, so a two-character backslash-n
        // sequence in the JSON text becomes a real newline before display.
        this.tips_heading = StringEscapeUtils.unescapeJava(tips_heading);
    }

    public String getTips_id() {
        return tips_id;
    }

    public String getTips_heading() {
        return tips_heading;
    }

    public String getTips_det_id() {
        return tips_det_id;
    }

}
