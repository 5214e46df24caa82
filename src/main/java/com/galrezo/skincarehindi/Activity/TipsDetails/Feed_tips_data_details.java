/*
 * Holds one tip's detail text, image name and video URL. The detail text has Java escape sequences
 * turned into real characters when the object is built, so getters return display-ready text.
 */
package com.galrezo.skincarehindi.Activity.TipsDetails;

import org.apache.commons.lang3.StringEscapeUtils;

public class Feed_tips_data_details {

    private  String image_name,video_url,details;

    Feed_tips_data_details(String details,String image_name,String video_url)
    {

        // unescapeJava turns a literal backslash followed by n into a newline, so escaped text
        // shows real line breaks.
        this.details= StringEscapeUtils.unescapeJava(details);
        this.image_name=image_name;

        this.video_url=video_url;


    }


    public String getImage_name() {
        return image_name;
    }


    public String getVideo_url() {
        return video_url;
    }


    public String getDetails() {
        return details;
    }




}
