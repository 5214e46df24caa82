/*
 * Plain holder pairing a request URL with its saved response text; DatabaseHandler stores one row
 * per instance and reads it back through these getters.
 */
package com.galrezo.skincarehindi;

public class Contact {

    //private variables
    String _url;
    String _response;

    // constructor
    public Contact(String url,String response){
        this._url = url;
        this._response = response;
    }



    // getting URL
    public String getURL(){
        return this._url;
    }

    // setting URL
    public void setURL(String url){
        this._url = url;
    }


    // getting response
    public String getResponse(){
        return this._response;
    }

    // setting response
    public void setResponse(String response){
        this._response = response;
    }
}
