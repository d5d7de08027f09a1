package lib.common.util

typealias ProcessorBase = app.util.core.ProcessorBase
