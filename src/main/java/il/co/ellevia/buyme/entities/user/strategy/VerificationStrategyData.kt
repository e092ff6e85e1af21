package il.co.ellevia.buyme.entities.user.strategy

import java.io.Serializable

/**
 * What a verification screen needs to know about the flow that opened it. It travels as a
 * Serializable intent extra.
 */
interface VerificationStrategyData : Serializable
