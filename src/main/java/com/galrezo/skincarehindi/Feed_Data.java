package com.galrezo.skincarehindi;

/**
 * Holds one entry of the apps list: image file name, display name and store package id.
 */
public class Feed_Data {

    private String img, name,getStore_link;

    Feed_Data(String imageUrl, String title, String storeLink) {
        this.img = imageUrl;
        this.name = title;
        this.getStore_link = storeLink;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
    public String getGetStore_link(){
        return getStore_link;
    }
}
