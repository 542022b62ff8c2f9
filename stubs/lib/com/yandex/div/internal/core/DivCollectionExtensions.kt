// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the children of collection divs.
@file:JvmName("DivCollectionExtensionsKt")
package com.yandex.div.internal.core

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivContainer
import com.yandex.div2.DivGallery
import com.yandex.div2.DivPager
import com.yandex.div2.DivState

/**
 * Every item here gets the given resolver; DivKit also expands item builders, giving each built
 * item its own resolver.
 */
fun DivContainer.buildItems(resolver: ExpressionResolver): List<DivItemBuilderResult> =
    items.orEmpty().map { DivItemBuilderResult(it, resolver) }

fun DivGallery.buildItems(resolver: ExpressionResolver): List<DivItemBuilderResult> =
    items.orEmpty().map { DivItemBuilderResult(it, resolver) }

fun DivPager.buildItems(resolver: ExpressionResolver): List<DivItemBuilderResult> =
    items.orEmpty().map { DivItemBuilderResult(it, resolver) }

val DivState.nonNullItems: List<Div>
    get() = states.mapNotNull { it.div }
