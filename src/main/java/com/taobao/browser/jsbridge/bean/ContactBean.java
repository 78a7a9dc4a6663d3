/*
 * Holds eleven contact strings, each optional and possibly null. Values go in only through the
 * nested Builder, whose setters write straight into one bean and return the builder for chaining,
 * and they come out through plain getters. getFormattedAddress joins the four address fields into
 * a single line.
 */
package com.taobao.browser.jsbridge.bean;

/**
 * A contact the page asks to save (CUNContact.addContact).
 */
public class ContactBean {
    /**
     * Every field stays null until its builder setter is called, and the getters return null
     * unchanged.
     */
    private String name;
    private String title;
    private String department;
    /**
     * Mobile and phone are kept apart and returned as given, with no format checks.
     */
    private String mobile;
    private String phone;
    private String email;
    private String company;
    /**
     * Street, city, state and country are the four parts that getFormattedAddress reads.
     */
    private String street;
    private String city;
    private String state;
    private String country;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    /** The address parts from the largest to the smallest, space-separated; empty parts are left out. */
    public String getFormattedAddress() {
        StringBuilder sb = new StringBuilder();
        // The array order fixes the output order, with country first.
        for (String part : new String[]{country, state, city, street}) {
            // Null and empty parts are skipped alike.
            if (part != null && part.length() > 0) {
                // The separator goes before a part only when text already precedes it, so there is
                // never a leading or trailing space. Example: country "CN", state null, city
                // "Hangzhou" and street "" give "CN Hangzhou".
                sb.append(sb.length() > 0 ? " " : "").append(part);
            }
        }
        // When all four parts are missing, the result is an empty string, not null.
        return sb.toString();
    }

    public static class Builder {
        /**
         * Each builder fills one bean, and build returns that same instance. Setters called after
         * build still change the returned bean, and a second build returns the same object.
         */
        private final ContactBean bean = new ContactBean();

        public Builder setName(String name) {
            bean.name = name;
            return this;
        }

        public Builder setTitle(String title) {
            bean.title = title;
            return this;
        }

        public Builder setDepartment(String department) {
            bean.department = department;
            return this;
        }

        public Builder setMobile(String mobile) {
            bean.mobile = mobile;
            return this;
        }

        public Builder setPhone(String phone) {
            bean.phone = phone;
            return this;
        }

        public Builder setEmail(String email) {
            bean.email = email;
            return this;
        }

        public Builder setCompany(String company) {
            bean.company = company;
            return this;
        }

        public Builder setStreet(String street) {
            bean.street = street;
            return this;
        }

        public Builder setCity(String city) {
            bean.city = city;
            return this;
        }

        public Builder setState(String state) {
            bean.state = state;
            return this;
        }

        public Builder setCountry(String country) {
            bean.country = country;
            return this;
        }

        public ContactBean build() {
            return bean;
        }
    }
}
