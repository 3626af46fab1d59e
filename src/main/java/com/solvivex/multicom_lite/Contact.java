/*
 * Holds a single saved entry: an integer id, a name, a phone number and two code strings. It is a
 * plain value holder with paired getters and setters, and it does no validation or formatting.
 * Fields can be set through a constructor or one at a time.
 */
package com.solvivex.multicom_lite;

public class Contact {

    /**
     * The fields are package-private, so code in this package can read and write them directly
     * without the setters. _id is 0 until it is set.
     */
    int _id;
    String _name;
    String _phone_number;
    String _eng_code;
    String _acc_code;

    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String name, String _phone_number, String _eng_code, String _acc_code){
        this._id = id;
        this._name = name;
        this._phone_number = _phone_number;
        this._eng_code = _eng_code;
        this._acc_code = _acc_code;
    }

    // constructor without ID
    public Contact(String name, String _phone_number, String _eng_code, String _acc_code){
        this._name = name;
        this._phone_number = _phone_number;
        this._eng_code = _eng_code;
        this._acc_code = _acc_code;
    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber(){
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number){
        this._phone_number = phone_number;
    }

    // getting Eng Code
    public String getEngCode(){
        return this._eng_code;
    }

    // setting Eng Code
    public void setEngCode(String eng_Code){
        this._eng_code = eng_Code;
    }

    // getting Acc Code
    public String getAccCode(){
        return this._acc_code;
    }

    // setting ACC_CODE
    public void setAccCode(String acc_Code) {
        this._acc_code = acc_Code;
    }
}
