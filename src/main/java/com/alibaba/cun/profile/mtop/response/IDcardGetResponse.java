/*
 * Holds the parsed result of an ID card lookup response: the base response type carries one data
 * object whose annotated public fields hold two stored image names, a status and a nested
 * card-info object with the card's text fields.
 */
package com.alibaba.cun.profile.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class IDcardGetResponse extends BaseOutDo {

    /**
     * Returns the public field as it is, so the result is null until that field has been filled.
     */
    public IDcardGetData getData() {
        return data;
    }

    public IDcardGetData data;



    public static class IDcardGetData implements IMTOPDataObject {
        @ChartOptionKey(name = "frontOssName")
        public String frontOssName;
        @ChartOptionKey(name = "backOssName")
        public String backOssName;
        @ChartOptionKey(name = "status")
        public String status;
        @ChartOptionKey(name = "info")
        public CardInfoData info;

        /**
         * Prints only the two image names and the status; the nested card info is left out.
         */
        public String toString(){
            return "frontName = "+frontOssName+",backName = "+backOssName +",status = "+status;
        }
    }

    public static class CardInfoData implements  IMTOPDataObject{
        @ChartOptionKey(name = "address")
        public String address;
        @ChartOptionKey(name = "valid")
        public String valid;
        @ChartOptionKey(name = "nation")
        public String nation;
        @ChartOptionKey(name = "idNumber")
        public String idNumber;
        @ChartOptionKey(name = "issuingOrg")
        public String issuingOrg;
        @ChartOptionKey(name = "period")
        public String period;
        @ChartOptionKey(name = "gender")
        public String gender;
        @ChartOptionKey(name = "birthday")
        public String birthday;
        @ChartOptionKey(name = "name")
        public String name;

        /**
         * Prints three of the nine fields.
         */
        public String toString(){
            return "address = "+address+",idNumber = "+idNumber+",birthday = "+birthday;
        }
    }
}
