/*
 * Immutable record for one tip row from the JSON feed, keeping the id, name, image file name and
 * order value as strings.
 */
package com.galrezo.skincarehindi.Activity.HomeActivity;

import org.apache.commons.lang3.StringEscapeUtils;

public class Feed_tips_data {

    private  String tips_id,tips_name, image_name,ord;

    Feed_tips_data(String tipsId,String tipsName,String image_name,String ord){
        this.tips_id = tipsId;
        // Java escape sequences in the name are decoded once here, so the getters and the list
        // show plain text.
        this.tips_name = StringEscapeUtils.unescapeJava(tipsName);
        this.image_name = image_name;
        this.ord = ord;
    }

    public String getTips_name() {
        return tips_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getOrd() {
        return ord;
    }

    public String getTips_id() {
        return tips_id;
    }
}
