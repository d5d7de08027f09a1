package common.ui.utils

import app.util.core.ProcessorBase

fun showToast(message: String?) = ProcessorBase.process(message)
