package com.torvarex.project.shanshipin.bean

/** EventBus event: an article's comments changed (posted or deleted), lists reload. */
class OnCommentUpdate
