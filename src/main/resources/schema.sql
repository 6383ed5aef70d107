-- Tables of database kyck: created when missing, at every start of the service.

CREATE TABLE IF NOT EXISTS user (
  user_long_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(100),
  user_password VARCHAR(100),
  user_fname VARCHAR(100),
  user_lname VARCHAR(100),
  user_email VARCHAR(100),
  user_phone VARCHAR(50),
  user_type VARCHAR(20),
  status VARCHAR(20),
  verify_link VARCHAR(255),
  otp VARCHAR(20),
  user_gender VARCHAR(20),
  user_dob VARCHAR(20),
  nationality VARCHAR(50),
  residential_phone VARCHAR(50),
  residential_address VARCHAR(255),
  passport_NRIC VARCHAR(50),
  mailing_address VARCHAR(255),
  employment_status VARCHAR(50),
  employer_name VARCHAR(100),
  employer_address VARCHAR(255),
  nature_of_business VARCHAR(100),
  years_of_experience VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS role_rights (
  user_role VARCHAR(20),
  user_right VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS brokerage (
  brokerage_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  brokerage_name VARCHAR(100),
  brokerage_code VARCHAR(50),
  brokerage_email VARCHAR(100),
  brokerage_category VARCHAR(20),
  brokerage_address VARCHAR(255),
  brokerage_phone BIGINT
);

CREATE TABLE IF NOT EXISTS user_brokerage (
  user_brokerage_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(100),
  brokerage_id BIGINT
);

CREATE TABLE IF NOT EXISTS brokerage_mtg_req (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id BIGINT,
  brokerage_id BIGINT,
  application_status VARCHAR(20),
  calendar TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS brokerage_mtg_req_calender (
  brokerage_mtg_req_id BIGINT,
  start_time DATETIME,
  end_time DATETIME,
  status VARCHAR(20),
  meeting_subject VARCHAR(255),
  meeting_location VARCHAR(255),
  meeting_content TEXT
);

CREATE TABLE IF NOT EXISTS brokerage_mtg_req_user_kyc (
  brokerage_mtg_req_id BIGINT,
  ques_id BIGINT,
  answer_id BIGINT,
  answer_text VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS brokerage_mtg_req_user_detail (
  brokerage_mtg_req_id BIGINT,
  ques_id BIGINT,
  answer_id BIGINT,
  answer_text VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS brokerage_mtg_req_document (
  brokerage_mtg_req_id BIGINT,
  doc_id BIGINT
);

CREATE TABLE IF NOT EXISTS kyc_question (
  quest_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  ques_desc VARCHAR(255),
  question_type VARCHAR(20),
  validation_type VARCHAR(20),
  require_field VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS kyc_answer (
  answer_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  quest_id BIGINT,
  answer_desc VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS user_kyc (
  quest_id BIGINT,
  answer_id BIGINT,
  user_id VARCHAR(100),
  answer_text VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS user_detail_question (
  question_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  question_desc VARCHAR(255),
  question_type VARCHAR(20),
  validation_type VARCHAR(20),
  require_field VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS user_detail_answer (
  answer_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  question_id BIGINT,
  answer_desc VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS user_detail (
  question_id BIGINT,
  answer_id BIGINT,
  user_id VARCHAR(100),
  answer_text VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS questionnaire (
  ques_id BIGINT,
  ques_desc VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS document (
  doc_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  doc_type VARCHAR(50),
  doc_name VARCHAR(255),
  doc_url VARCHAR(255),
  mime_type VARCHAR(100),
  user_id VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS document_upload_status (
  document_id BIGINT,
  percentage INT,
  status VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS document_category (
  doc_category_id INT,
  doc_category_code VARCHAR(50),
  doc_category_name VARCHAR(100),
  doc_type VARCHAR(50),
  doc_type_name VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS user_calender (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  calender_id BIGINT,
  user_id VARCHAR(100),
  brokerage_id BIGINT,
  event_title VARCHAR(255),
  location VARCHAR(255),
  time_start DATETIME,
  time_end DATETIME
);

CREATE TABLE IF NOT EXISTS transaction (
  tx_id BIGINT,
  user_id VARCHAR(100),
  brok_id BIGINT,
  tx_date DATETIME,
  tx_status VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS user_message (
  user_message_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(100),
  brokerage_id BIGINT,
  message_from VARCHAR(100),
  message_from_name VARCHAR(255),
  message_to_name VARCHAR(255),
  message_to_email VARCHAR(100),
  message_subject VARCHAR(255),
  message_content TEXT,
  message_date DATETIME,
  message_status VARCHAR(20),
  avatar VARCHAR(255),
  attach_name VARCHAR(255),
  attach_type VARCHAR(50),
  attach_mime_type VARCHAR(100),
  attach_url VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS video_conference (
  from_id VARCHAR(100),
  to_id VARCHAR(100),
  status VARCHAR(20),
  video_conf_url VARCHAR(1000),
  created_date DATETIME,
  updated_date DATETIME,
  room_id VARCHAR(255),
  user_type VARCHAR(20)
);

-- Seed rows: the rights that @Authorize asks for (a USER keeps documents, a BROKER reads them)
-- and the document types that the code names.
INSERT INTO role_rights (user_role, user_right)
SELECT seed.user_role, seed.user_right FROM (
  SELECT 'USER' AS user_role, 'CREATE_DOCUMENT' AS user_right
  UNION ALL SELECT 'USER', 'UPDATE_DOCUMENT'
  UNION ALL SELECT 'USER', 'READ_DOCUMENT'
  UNION ALL SELECT 'BROKER', 'READ_DOCUMENT') seed
WHERE NOT EXISTS (SELECT 1 FROM role_rights rr WHERE rr.user_role = seed.user_role AND rr.user_right = seed.user_right);

INSERT INTO document_category (doc_category_id, doc_category_code, doc_category_name, doc_type, doc_type_name)
SELECT seed.* FROM (
  SELECT 1 AS doc_category_id, 'IDENTITY' AS doc_category_code, 'Identity' AS doc_category_name,
         'NRIC_FRONT' AS doc_type, 'NRIC front' AS doc_type_name
  UNION ALL SELECT 2, 'IDENTITY', 'Identity', 'NRIC_BACK', 'NRIC back') seed
WHERE NOT EXISTS (SELECT 1 FROM document_category dc WHERE dc.doc_type = seed.doc_type);
