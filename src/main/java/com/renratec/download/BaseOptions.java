package com.renratec.download;

public abstract class BaseOptions {
}
