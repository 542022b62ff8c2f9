package ru.zenvavo.ui.profile

import app.ui.click.ReaderDelegationAdapter

/** The stats lists' adapters take a new list through setItems (AsyncListDifferDelegationAdapter); the profile calls it submitList. */
@Suppress("UNCHECKED_CAST")
fun ReaderDelegationAdapter.submitList(list: List<*>?) = setItems(list as List<Any>?)
