package com.galrezo.skincarehindi;

/**
 * One cached row: a request url and the response text stored for it.
 */
public class Contact {

    //private variables
    String _url3;
    String _response3;

    // constructor
    public Contact(String URL3,String RESPONSE3){
        this._url3 = URL3;
        this._response3 = RESPONSE3;
    }



    // getting URL
    public String getURL3(){
        return this._url3;
    }

    // setting URL
    public void setURL3(String URL3){
        this._url3 = URL3;
    }


    // getting response
    public String getRESPONSE3(){
        return this._response3;
    }

    // setting response
    public void setRESPONSE3(String RESPONSE3){
        this._response3 = RESPONSE3;
    }
}
