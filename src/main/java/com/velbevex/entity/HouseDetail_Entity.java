/*
 * Holds one housing project's details as plain text, each value behind a getter and setter pair
 * with no checks or conversion. Prices, counts, rates, coordinates and flags are all stored as
 * Strings. Parsing and validation are left to whoever reads them, and any field that is never set
 * stays null.
 */
package com.velbevex.entity;

/**
 * Fields start with a capital letter while setter parameters start lower-case. That is why an
 * assignment like Label = label reaches the field without this. If a parameter were given the
 * field's exact name, that line would assign the parameter to itself and leave the field null.
 */
public class HouseDetail_Entity {
	private String ProjectName ;
	private String Label;
	private String Summary;
	private String Address;
	/**
	 * Kept as text, so no number format, currency or range is enforced here. A value that is not
	 * numeric only fails when some caller tries to parse it.
	 */
	private String Price;
	private String FirstOpenTime;
	private String InnerTime;
	private String PropertyType;
	private String Decorate;
	/**
	 * DoorNum, CarParkNum and the other counts are Strings as well. Arithmetic on them needs an
	 * explicit parse, and an unset count reads as null rather than zero.
	 */
	private String DoorNum;
	/**
	 * VolumeRate and GreeningRate are free text, so whether they carry a percent sign or a plain
	 * decimal depends entirely on the code that fills them.
	 */
	private String VolumeRate;
	private String GreeningRate;
	private String CarParkNum;
	private String PropertyAge;
	private String Developers;
	private String PreSalePermits;
	private String PropertyCompany;
	private String PropertyCost;
	/**
	 * PosX and PoxY hold the two coordinates as strings. The second is spelled PoxY in the field
	 * and in both accessors, so JavaBeans naming gives its property as poxY.
	 */
	private String PosX;
	private String PoxY;
	private String SalesTel;
	private String HotProperty;
	private String ProjectStatus;
	private String Commission;
	private String BuildStyle;
	private String GardenStyle;
	private String RecommendTime;
	private String HotFloor;
	private String ReserNum;
	private String News;
	private String School;
	private String Subway;
	private String Transit;
	private String TraffContent;
	private String VideoNum;
	private String PropertyNames;
	private String CityId;
	/**
	 * IsFavorites and IsPraise are Strings rather than booleans. A check on them must compare text
	 * and must allow for null when the field was never set.
	 */
	private String IsFavorites;
	private String CityName;
	private String CityNameEn;
	private String IsPraise;
	private String ShareURL;
	/**
	 * JavaBeans tools take property names from these accessors, such as label and projectName, not
	 * from the capitalized field names.
	 */
	public String getLabel() {
		return Label;
	}
	/**
	 * Every setter accepts any value, including null or empty text, and silently overwrites
	 * whatever was stored before.
	 */
	public void setLabel(String label) {
		Label = label;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getFirstOpenTime() {
		return FirstOpenTime;
	}
	public void setFirstOpenTime(String firstOpenTime) {
		FirstOpenTime = firstOpenTime;
	}
	public String getInnerTime() {
		return InnerTime;
	}
	public void setInnerTime(String innerTime) {
		InnerTime = innerTime;
	}
	public String getPropertyType() {
		return PropertyType;
	}
	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}
	public String getDecorate() {
		return Decorate;
	}
	public void setDecorate(String decorate) {
		Decorate = decorate;
	}
	public String getDoorNum() {
		return DoorNum;
	}
	public void setDoorNum(String doorNum) {
		DoorNum = doorNum;
	}
	public String getVolumeRate() {
		return VolumeRate;
	}
	public void setVolumeRate(String volumeRate) {
		VolumeRate = volumeRate;
	}
	public String getGreeningRate() {
		return GreeningRate;
	}
	public void setGreeningRate(String greeningRate) {
		GreeningRate = greeningRate;
	}
	public String getCarParkNum() {
		return CarParkNum;
	}
	public void setCarParkNum(String carParkNum) {
		CarParkNum = carParkNum;
	}
	public String getPropertyAge() {
		return PropertyAge;
	}
	public void setPropertyAge(String propertyAge) {
		PropertyAge = propertyAge;
	}
	public String getDevelopers() {
		return Developers;
	}
	public void setDevelopers(String developers) {
		Developers = developers;
	}
	public String getPreSalePermits() {
		return PreSalePermits;
	}
	public void setPreSalePermits(String preSalePermits) {
		PreSalePermits = preSalePermits;
	}
	public String getPropertyCompany() {
		return PropertyCompany;
	}
	public void setPropertyCompany(String propertyCompany) {
		PropertyCompany = propertyCompany;
	}
	public String getPropertyCost() {
		return PropertyCost;
	}
	public void setPropertyCost(String propertyCost) {
		PropertyCost = propertyCost;
	}
	public String getPosX() {
		return PosX;
	}
	public void setPosX(String posX) {
		PosX = posX;
	}
	public String getPoxY() {
		return PoxY;
	}
	public void setPoxY(String poxY) {
		PoxY = poxY;
	}
	public String getSalesTel() {
		return SalesTel;
	}
	public void setSalesTel(String salesTel) {
		SalesTel = salesTel;
	}
	public String getHotProperty() {
		return HotProperty;
	}
	public void setHotProperty(String hotProperty) {
		HotProperty = hotProperty;
	}
	public String getProjectStatus() {
		return ProjectStatus;
	}
	public void setProjectStatus(String projectStatus) {
		ProjectStatus = projectStatus;
	}
	public String getCommission() {
		return Commission;
	}
	public void setCommission(String commission) {
		Commission = commission;
	}
	public String getBuildStyle() {
		return BuildStyle;
	}
	public void setBuildStyle(String buildStyle) {
		BuildStyle = buildStyle;
	}
	public String getGardenStyle() {
		return GardenStyle;
	}
	public void setGardenStyle(String gardenStyle) {
		GardenStyle = gardenStyle;
	}
	public String getRecommendTime() {
		return RecommendTime;
	}
	public void setRecommendTime(String recommendTime) {
		RecommendTime = recommendTime;
	}
	public String getHotFloor() {
		return HotFloor;
	}
	public void setHotFloor(String hotFloor) {
		HotFloor = hotFloor;
	}
	public String getReserNum() {
		return ReserNum;
	}
	public void setReserNum(String reserNum) {
		ReserNum = reserNum;
	}
	public String getNews() {
		return News;
	}
	public void setNews(String news) {
		News = news;
	}
	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
	public String getSubway() {
		return Subway;
	}
	public void setSubway(String subway) {
		Subway = subway;
	}
	public String getTransit() {
		return Transit;
	}
	public void setTransit(String transit) {
		Transit = transit;
	}
	public String getTraffContent() {
		return TraffContent;
	}
	public void setTraffContent(String traffContent) {
		TraffContent = traffContent;
	}
	public String getVideoNum() {
		return VideoNum;
	}
	public void setVideoNum(String videoNum) {
		VideoNum = videoNum;
	}
	public String getPropertyNames() {
		return PropertyNames;
	}
	public void setPropertyNames(String propertyNames) {
		PropertyNames = propertyNames;
	}
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getIsFavorites() {
		return IsFavorites;
	}
	public void setIsFavorites(String isFavorites) {
		IsFavorites = isFavorites;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCityNameEn() {
		return CityNameEn;
	}
	public void setCityNameEn(String cityNameEn) {
		CityNameEn = cityNameEn;
	}
	public String getIsPraise() {
		return IsPraise;
	}
	public void setIsPraise(String isPraise) {
		IsPraise = isPraise;
	}
	/**
	 * Returns the stored text unchanged; nothing in this class checks that it forms a usable URL.
	 */
	public String getShareURL() {
		return ShareURL;
	}
	public void setShareURL(String shareURL) {
		ShareURL = shareURL;
	}

}
