package com.lanmelor.controler;

/** Controller of the list of articles from the followed self-media authors (LanmeLorAttentionAdapter holds it). */
public class LanmeLorAttentionListController {
}
