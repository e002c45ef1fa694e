package com.fenralia.app.newsmodule.model;

/**
 * Reply of the in-app (service) search, passed on with the news search reply.
 */
public class SearchAppResult {
}
