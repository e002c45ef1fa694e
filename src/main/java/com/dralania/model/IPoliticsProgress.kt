package com.dralania.model

/** A handling step row of the politics detail list. */
interface IPoliticsProgress : IPoliticsDetail

/** The header above the handling steps. */
interface IPoliticsProgressHeader : IPoliticsDetail

/** A reply row of the politics detail list. */
interface IPoliticsReplyContent : IPoliticsDetail

/** The header above the replies. */
interface IPoliticsReplyHeader : IPoliticsDetail
