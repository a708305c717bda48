package util

/** Masks the middle four digits of an 11-digit phone: 13812345678 -> 138****5678. */
fun formatPhone(phone: String): String =
    if (phone.length >= 7) phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) else phone
