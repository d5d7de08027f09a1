package common.text.utils

object PhoneUtils {
    /** A mainland mobile number: 11 digits, starting 1 and then 3 to 9. */
    fun isValidPhone(phone: String?) = phone != null && Regex("1[3-9]\\d{9}").matches(phone)
}
