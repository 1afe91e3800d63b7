/*
 * Encrypts a string with one of two embedded RSA public keys and returns the ciphertext as Base64
 * text. The chosen key is decoded from X.509 form and used to build a PKCS#1 v1.5 cipher, and
 * nothing is kept between calls.
 */
package com.zenverex.emulator64.utils

import android.util.Base64
import com.valranex.common.extension.logger
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object XJSignUtil {
    fun sign(type: Int, content: String): String {
        // Only the length is passed to the logger, not the content.
        logger().i("sign content length: ${content.length}")
        // A type of 1 picks the first key, and any other value picks the second.
        val pkey = if (type == 1) {
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwg/QkZ5I8ynbTCP0BMnd/zOFpCpJ7XT8Cd94ItvhXTAnV4apdiUH5+Q4f4U4plRktL4X7ZB/u9bBY3hsZKYqkrE2m+9XH71FDSbdPJUYDpTl6a57IjGX/xLeQ/sS+b9QXWLzkSMapAdgu5xITtonjyEYhxS7PJF078UYDW50DO/azQo7J3EDxTxdDDilbNIxIWqy0QmofCqdx35800D7pi3yvdVEwej7zycSG5c757BTpC3FZXXrBDUD+sknJ/3dcHPdhyDzmj/+9ou3sWBvl3kAFdKQteQcs2+ON2zrNlEuJaAAa12QBT5ukUWmlqdmXoeOQVyqDNgP38Gvm2mnIwIDAQAB"
        } else {
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAz+ZKRvLExTw/Hj7ZSYTqTuf9w/I1eC0AV5n+c8l1ZTWf70kB99G73BCpiJJmrVC8rF7eJN4T5sDf4ZdPBDEAgcEjLhbi3mMDgUL4aLKeqHRqbAvcDNIeBAdjWFICVIyokZDfdHPd49ar/lHcv4KSpLWvLw4AoxwUIASLGonz4KT/dOUCQLAxdbIiFNmsoK05fJ8rlBBiOPhvR1gLhqQDp7/jSyCviCYqyfuZUSPuBbNj/RWhxsNI/taQEH9rsHRXGnO8i8XhtPxaYYxK83iX2sdoM5nuYCi+4gBtg6ERN6b0lmMZlIH3YTN6XeP7UQMtCG68x7+aIldupL3EuSa04wIDAQAB"
        }

        val encodedPublicKey: ByteArray = Base64.decode(pkey, Base64.NO_WRAP)
        val x509PublicKey = X509EncodedKeySpec(encodedPublicKey)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(x509PublicKey)

        // PKCS#1 v1.5 padding is random, so equal input gives different output each call; content
        // over the key size minus 11 bytes makes doFinal throw.
        val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encrypted = cipher.doFinal(content.toByteArray())

        // DEFAULT wraps lines and adds a trailing newline, unlike the NO_WRAP flag used for
        // decoding.
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }
}
