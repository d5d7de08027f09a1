package app.base.ext

import app.util.core.ProcessorBase

fun showToast(message: String?) = ProcessorBase.process(message)
