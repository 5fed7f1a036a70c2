package chooseplan

data class PremiumPrep(val productDetails: N5.j_2) {
}
