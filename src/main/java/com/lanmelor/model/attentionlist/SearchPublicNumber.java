package com.lanmelor.model.attentionlist;

/** Numbers found by name: {state, data: {meta: [PublicNumber]}}, the shape of PublicNumberList. */
public class SearchPublicNumber extends PublicNumberList {
}
