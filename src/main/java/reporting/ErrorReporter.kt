package reporting

/** The same reporter under the name some callers import. */
typealias ErrorReporter = logging.ErrorReporter
