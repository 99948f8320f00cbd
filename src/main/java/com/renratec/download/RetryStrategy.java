package com.renratec.download;

/** The retry delays a request hands its download task; the task carries it. */
public interface RetryStrategy {
}
