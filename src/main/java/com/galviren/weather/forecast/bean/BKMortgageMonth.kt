package com.galviren.weather.forecast.bean

/**
 * One instalment; amounts are in units of 10,000.
 */
class BKMortgageMonth(
    var monthlyPayment: Double = 0.0,
    var principal: Double = 0.0,
    var interest: Double = 0.0,
    var remainingLoan: Double = 0.0
)
