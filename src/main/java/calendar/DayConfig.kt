package calendar

/** What every day cell of a calendar shares: the manager that builds and binds its container. */
class DayConfig(val binderManager: Any)
