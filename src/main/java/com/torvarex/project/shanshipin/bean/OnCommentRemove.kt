package com.torvarex.project.shanshipin.bean

/** EventBus event: the comment heading a reply list was deleted. */
class OnCommentRemove
