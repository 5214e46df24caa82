/*
 * Item shown by Apps_Adapter: an image file name joined to the logo base URL, a display name, and
 * a store id added to the app store link.
 */
package com.galrezo.skincarehindi;

public class Feed_Data {

    private String img, name,store_link;

    Feed_Data(String imageUrl, String title, String storeLink) {
        this.img = imageUrl;
        this.name = title;
        this.store_link = storeLink;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
    public String getStore_link(){
        return store_link;
    }
}
