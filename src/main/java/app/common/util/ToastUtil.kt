package app.common.util

import app.util.core.ProcessorBase

object ToastUtil {
    fun process(message: String?) = ProcessorBase.process(message)
}
