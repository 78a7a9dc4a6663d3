// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.model.AuthProtocol): a protocol an
// authorisation names (its title and link); only what the app calls.
package com.alibaba.ariver.permission.model;

public class AuthProtocol {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
