package net.selrelio;

/* A collection of headers.
 */
public interface Headers extends ReadableHeaders {

}
