package com.renratec.download;

public interface Store {

    public String load(String url);

    public int count();

    public void clear();

}
